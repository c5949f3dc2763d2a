package k4;

/** Stand-in for Play services' API exception: a failed sign-in. */
public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
