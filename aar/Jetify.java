// Rewrites the old Android support-library class names in the given jars to their AndroidX names
// (what Android's Jetifier does at a Gradle build). SmartRefreshLayout 2.x, as served, is compiled
// against the support library. Usage: java -cp asm.jar:asm-commons.jar Jetify.java JAR...
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Remaps class names in each jar named on the command line and writes the result over that same
 * jar. Only ".class" entries are rewritten; every other entry is copied byte for byte.
 */
public class Jetify {
    /**
     * Prefix table. Map.of has no fixed iteration order, so the loop in map() is correct only
     * while no key is a prefix of another, which lets each name match at most one entry.
     */
    static final Map<String, String> PACKAGES = Map.of(
            "android/support/annotation/", "androidx/annotation/",
            "android/support/v4/app/", "androidx/fragment/app/",
            "android/support/v4/content/", "androidx/core/content/",
            "android/support/v4/view/", "androidx/core/view/",
            "android/support/v4/widget/", "androidx/core/widget/",
            "android/support/v7/widget/", "androidx/recyclerview/widget/");
    /**
     * Checked before PACKAGES, so a listed class wins over its package: ViewPager would otherwise
     * match the android/support/v4/view/ prefix and become androidx/core/view/ViewPager.
     */
    static final Map<String, String> CLASSES = Map.of(
            "android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager",
            "android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout",
            "android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // Inner classes are looked up by the part before the first '$'. For
                // android/support/design/widget/AppBarLayout$Behavior, the outer name is mapped
                // and "$Behavior" is appended unchanged.
                String outer = name.contains("$") ? name.substring(0, name.indexOf('$')) : name;
                if (CLASSES.containsKey(outer)) {
                    return CLASSES.get(outer) + name.substring(outer.length());
                }
                for (Map.Entry<String, String> e : PACKAGES.entrySet()) {
                    if (name.startsWith(e.getKey())) {
                        // Keeps everything after the prefix, subpackages included:
                        // android/support/v4/widget/NestedScrollView becomes
                        // androidx/core/widget/NestedScrollView.
                        return e.getValue() + name.substring(e.getKey().length());
                    }
                }
                return name;
            }
        };
        for (String jar : args) {
            // The new jar is built in memory and written only after both streams have closed. If a
            // class fails to parse, main throws before the write and the file is left as it was.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (JarInputStream in = new JarInputStream(Files.newInputStream(Path.of(jar)));
                 JarOutputStream out = new JarOutputStream(bytes)) {
                for (JarEntry entry; (entry = in.getNextJarEntry()) != null; ) {
                    byte[] data = in.readAllBytes();
                    if (entry.getName().endsWith(".class")) {
                        // Flags 0 copy max stack values and frames as read. They stay valid
                        // because remapping changes names, not instructions.
                        ClassWriter writer = new ClassWriter(0);
                        new ClassReader(data).accept(new ClassRemapper(writer, remapper), 0);
                        data = writer.toByteArray();
                    }
                    // A fresh entry carries only the name, so the old size and CRC, which no
                    // longer fit remapped bytes, are not reused.
                    out.putNextEntry(new JarEntry(entry.getName()));
                    out.write(data);
                }
            }
            Files.write(Path.of(jar), bytes.toByteArray());
        }
    }
}
