// Stand-in for the lifecycle library's Observer.
package e.p;

public interface q {

    /** Called with each new value. */
    void a(Object value);
}
