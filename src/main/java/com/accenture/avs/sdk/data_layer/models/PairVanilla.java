/*
 * Mutable holder for two values, with null-safe, value-based equality; create is a shorthand for
 * the constructor that lets the type arguments be inferred.
 */
package com.accenture.avs.sdk.data_layer.models;

public class PairVanilla<F, S> {

    public F first;
    public S second;

    public PairVanilla(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PairVanilla)) {
            return false;
        }
        PairVanilla<?,?> p = (PairVanilla<?,?>) o;
        // The instanceof check ignores type arguments, so pairs holding equal values are equal
        // whatever F and S were declared.
        return objectsEqual(p.first, first) && objectsEqual(p.second, second);
    }

    private static boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    @Override
    public int hashCode() {
        // Because the hash uses XOR, a pair whose two parts have the same hash code, such as (x,
        // x), hashes to 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    public static <A, B> PairVanilla<A, B> create(A a, B b) {
        return new PairVanilla<A, B>(a, b);
    }

}
