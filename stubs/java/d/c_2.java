package d;

/** Stand-in for AndroidX's StartActivityForResult contract: launching starts an activity for its result. */
public class c_2 {
}
