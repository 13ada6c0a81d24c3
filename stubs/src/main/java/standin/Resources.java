// Host side: finds data and asset files in every classpath entry (mod and stand-in merged).
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class Resources {
    /** Every file named {@code <root>/<namespace>/<suffix>} on the classpath, for all namespaces. */
    public static List<URL> all(String root, String suffix) {
        List<URL> found = new ArrayList<>();
        for (Path dir : roots(root)) {
            try (Stream<Path> namespaces = Files.list(dir)) {
                for (Path ns : namespaces.toList()) {
                    Path file = ns.resolve(suffix);
                    if (Files.isRegularFile(file)) found.add(file.toUri().toURL());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }

    /** Every {@code <root>} folder on the classpath (directories and jars). */
    public static List<Path> roots(String root) {
        List<Path> dirs = new ArrayList<>();
        try {
            for (URL url : Collections.list(Resources.class.getClassLoader().getResources(root))) {
                URI uri = url.toURI();
                if ("jar".equals(uri.getScheme())) {
                    FileSystem fs;
                    try {
                        fs = FileSystems.newFileSystem(uri, Map.of());
                    } catch (java.nio.file.FileSystemAlreadyExistsException e) {
                        fs = FileSystems.getFileSystem(uri);
                    }
                    dirs.add(fs.getPath(root));
                } else {
                    dirs.add(Path.of(uri));
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return dirs;
    }
}
