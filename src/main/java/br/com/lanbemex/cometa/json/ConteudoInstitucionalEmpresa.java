package br.com.lanbemex.cometa.json;

/**
 * Conteudo institucional da empresa (InstitucionalEmpresa.lsConteudoInstitucionalEmpresa); nenhum
 * chamador le seus campos.
 */
public class ConteudoInstitucionalEmpresa {
}
