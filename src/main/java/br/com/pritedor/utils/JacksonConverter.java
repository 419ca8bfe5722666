/*
 * Plugs Jackson 1 into Retrofit 1: fromBody reads a response body into the requested type, and
 * toBody writes a request object as UTF-8 JSON bytes. Both go through one ObjectMapper configured
 * in the constructor.
 */
package br.com.pritedor.utils;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Retrofit converter on Jackson 1, so the models' Jackson annotations apply. Keys the model does
 * not know are skipped instead of failing the whole answer.
 */
public class JacksonConverter implements Converter {

    private static final String MIME_TYPE = "application/json; charset=UTF-8";

    private final ObjectMapper objectMapper;

    public JacksonConverter() {
        objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        InputStream in = null;
        try {
            in = body.in();
            // constructType keeps generic parameters, such as a list's element type, that a raw
            // Class would drop.
            return objectMapper.readValue(in, objectMapper.getTypeFactory().constructType(type));
        } catch (IOException e) {
            throw new ConversionException(e);
        } finally {
            // in stays null when body.in() throws, so only an opened stream is closed. A close
            // failure is ignored because the value has already been read or the read has already
            // failed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        try {
            return new TypedByteArray(MIME_TYPE, objectMapper.writeValueAsBytes(object));
        } catch (IOException e) {
            // toBody declares no checked exception, so an IOException leaves as an unchecked
            // AssertionError.
            throw new AssertionError(e);
        }
    }
}
