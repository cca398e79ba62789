// Stand-in for the ad service's ad request and its builder. The ad service is not rebuilt here:
// a request carries nothing.
package f.c.b.b.a;

public class e_2 {

    public static class a {

        public e_2 a() {
            return new e_2();
        }
    }
}
