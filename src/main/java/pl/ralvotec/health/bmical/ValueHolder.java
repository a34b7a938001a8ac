/*
 * Holds one value of type V; the field initializer calls createInitialValue() while the superclass
 * constructor runs, before subclass fields are set, and reset() replaces the value with a fresh
 * initial one.
 */
package pl.ralvotec.health.bmical;

public abstract class ValueHolder<V> {

    protected V value = createInitialValue();


    public abstract V createInitialValue();

    public void setValue(V value){
        this.value = value;
    }
    public void attachView(V view){
        setValue(view);
    }
    public void reset(V view){
        this.value = createInitialValue();
    }
}
