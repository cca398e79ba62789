// Stand-in for the ad service's ad listener.
package f.c.b.b.a;

public abstract class c {

    /** Called when a shown ad is closed. */
    public void a() {
    }
}
