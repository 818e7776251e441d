package app.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

/**
 * The stored lists' format: Java serialization, Base64-encoded (as MainActivity stores the last
 * open book).
 */
public final class Base64Serializer {

    public static String encode(Object value) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try (ObjectOutputStream objStream = new ObjectOutputStream(byteStream)) {
            objStream.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Base64.encodeToString(byteStream.toByteArray(), Base64.DEFAULT);
    }

    // An undecodable string or unknown class is printed and gives null. Classes are looked up by
    // the thread's class loader, the app's.
    public static Object decode(String value) {
        try (ObjectInputStream objStream = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT))) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws ClassNotFoundException {
                return Class.forName(desc.getName(), false, Thread.currentThread().getContextClassLoader());
            }
        }) {
            return objStream.readObject();
        } catch (IOException | IllegalArgumentException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
