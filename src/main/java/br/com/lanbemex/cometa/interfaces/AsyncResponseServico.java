/*
 * Two callbacks: abrirServico receives a ComprarPassagensDTO, and carrinhoCompras takes no
 * arguments.
 */
package br.com.lanbemex.cometa.interfaces;

import br.com.lanbemex.cometa.dto.ComprarPassagensDTO;

public interface AsyncResponseServico {
    
    void abrirServico(ComprarPassagensDTO comprarPassagem);

    void carrinhoCompras();
}
