/*
 * Wraps one ListaLocalidade and overrides neither equals nor hashCode, so two wrappers are equal
 * only when they are the same object.
 */
package br.com.lanbemex.cometa.json;

public class LocalidadeDTO
{
    private ListaLocalidade listaLocalidade;

    public ListaLocalidade getListaLocalidade ()
    {
        return listaLocalidade;
    }

    public void setListaLocalidade (ListaLocalidade listaLocalidade)
    {
        this.listaLocalidade = listaLocalidade;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [listaLocalidade = "+listaLocalidade+"]";
    }
}
