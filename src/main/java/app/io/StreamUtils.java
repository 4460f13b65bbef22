/*
 * Deserializes one Java object from a stream.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public final class StreamUtils {

    /**
     * Reads one serialized object; close also closes the stream.
     */
    public static Object readObject(InputStream in, boolean close) throws IOException, ClassNotFoundException {
        ObjectInputStream stream = new ObjectInputStream(in);
        try {
            return stream.readObject();
        } finally {
            // With close false the caller keeps ownership of in, and the wrapper is left open,
            // because closing it would close in too.
            if (close) {
                stream.close();
            }
        }
    }
}
