/*
 * Turns a Fuel Response into an object of any type, failing with FuelError or IOException.
 */
package app.net;

import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Response;

import java.io.IOException;

public interface Converter {

    Object convert(Response value) throws FuelError, IOException;
}
