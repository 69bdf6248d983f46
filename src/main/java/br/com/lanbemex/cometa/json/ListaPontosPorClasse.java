package br.com.lanbemex.cometa.json;

import java.io.Serializable;

/**
 * Pontos de fidelidade por classe (Fidelidade.lsPontosPorClasse); nenhum chamador le seus campos.
 */
public class ListaPontosPorClasse implements Serializable {
}
