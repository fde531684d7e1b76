package ff;

public interface r_2 {
    /**
     * Returns the q_2 to use for the given e_2 and type token.
     */
    q_2 a(e_2 gson, lf.a_2 typeToken);
}
