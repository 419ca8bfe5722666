// Stand-in for Google Play services places: the place types a query asks for (the stand-in has one kind).
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
    public static final int TYPE_FILTER_NONE = 0;

    private final int tipo;

    AutocompleteFilter(int tipo) {
        this.tipo = tipo;
    }

    public static final class Builder {
        private int tipo = TYPE_FILTER_NONE;

        public Builder setTypeFilter(int tipo) {
            this.tipo = tipo;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(tipo);
        }
    }
}
