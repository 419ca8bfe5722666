/*
 * Pairs a line with its predictions so that a sort lists entries with predictions first, ordered
 * by their first estimate, and entries without predictions last.
 */
package br.com.pritedor.model;

public class PontoPrevisoes implements Comparable<PontoPrevisoes> {

    LinhaPV linha;
    Previsoes previsoes;

    public LinhaPV getLinha() {
        return linha;
    }

    public void setLinha(LinhaPV linha) {
        this.linha = linha;
    }

    public Previsoes getPrevisoes() {
        return previsoes;
    }

    public void setPrevisoes(Previsoes previsoes) {
        this.previsoes = previsoes;
    }

    @Override
    public int compareTo(PontoPrevisoes pontoPrevisoes) {
        // A null holder, null list or empty list counts as having no prediction. Two such entries
        // tie at 0, and one without sorts after one with (returns 1).
        if(this.previsoes == null
            || this.previsoes.getListPrevisao() == null
            || this.previsoes.getListPrevisao().isEmpty())
            return pontoPrevisoes.getPrevisoes() == null
                || pontoPrevisoes.getPrevisoes().getListPrevisao() == null
                || pontoPrevisoes.getPrevisoes().getListPrevisao().isEmpty() ? 0 : 1;

        if(pontoPrevisoes.getPrevisoes() != null
            && pontoPrevisoes.getPrevisoes().getListPrevisao() != null
            && !pontoPrevisoes.getPrevisoes().getListPrevisao().isEmpty()){

            // Only element 0 is read, so each list must already have its nearest estimate first.
            // Example: 4 against 9 returns -1.
            long thisPrevisao = this.previsoes.getListPrevisao().get(0).getEstimativa();
            long compPrevisao = pontoPrevisoes.getPrevisoes().getListPrevisao().get(0).getEstimativa();
            return Long.compare(thisPrevisao, compPrevisao);
        }
        // This entry has predictions and the other has none, so this one sorts first.
        return -1;
    }
}
