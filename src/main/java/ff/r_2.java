/*
 * Factory that returns a q_2 adapter for a given Gson instance and TypeToken.
 */
package ff;

public interface r_2 {
    q_2 a(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken typeToken);
}
