package constants;

/** Constants shared by the screens; they use none yet. */
public interface Constants {
}
