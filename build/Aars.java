import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/**
 * Build step: unpacks each AAR that maven-dependency-plugin copied. Its classes.jar goes into the
 * main classes (the androidx.test ones, which only Robolectric uses, into the test classes), and its
 * res/ into a folder of its own for aapt.
 * Arguments: the AAR folder, the classes folder, the test classes folder, the res folder.
 */
public class Aars {
    public static void main(String[] args) throws IOException {
        File[] aars = new File(args[0]).listFiles((dir, name) -> name.endsWith(".aar"));
        if (aars == null) return;
        for (File aar : aars) {
            String name = aar.getName().replaceFirst("\\.aar$", "");
            Path classes = Paths.get(name.startsWith("androidx.test") ? args[2] : args[1]);
            Path res = Paths.get(args[3], name);
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(aar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    if (e.getName().equals("classes.jar")) {
                        unzip(new ZipInputStream(in), classes);
                    } else if (e.getName().startsWith("res/") && !e.isDirectory()) {
                        copy(in, res.resolve(e.getName().substring(4)));
                    }
                }
            }
        }
    }

    // Reads the nested jar to its end without closing the AAR stream around it
    static void unzip(ZipInputStream jar, Path dest) throws IOException {
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            if (!e.isDirectory() && e.getName().endsWith(".class")) {
                copy(jar, dest.resolve(e.getName()));
            }
        }
    }

    static void copy(InputStream in, Path file) throws IOException {
        Files.createDirectories(file.getParent());
        Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
    }
}
