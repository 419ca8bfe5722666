// Passo 2 do build (BUILD-FACTS.md): reescreve no lugar, com o Jetifier, cada AAR que nao e androidx
// e ainda nomeia android.support (material-dialogs, materialprogressbar, slidinguppanel).
// Uso: java -cp <jars do jetifier> build/Jetify.java <pasta das AARs>
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class Jetify {

    public static void main(String[] args) throws Exception {
        // Keeps only names ending in ".aar" that do not begin with "androidx."; listFiles returns
        // null when the argument is not a readable directory, and the next line then ends the run
        // without error.
        File[] aars = new File(args[0]).listFiles((d, n) -> n.endsWith(".aar") && !n.startsWith("androidx."));
        if (aars == null) return;
        // One processor, built from the Jetifier's default mapping config, is reused for every AAR
        // in the loop.
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        for (File aar : aars) {
            File marca = new File(aar.getPath() + ".jetified");
            // The empty ".jetified" marker records the last rewrite. A missing marker has
            // lastModified 0, so a new AAR is always examined, and an AAR newer than its marker is
            // examined again; one that names no support package is left alone and gets no marker.
            if (marca.lastModified() >= aar.lastModified() || !usaSupport(aar)) continue;
            // The result goes to a ".tmp" sibling first, so the original AAR is replaced only
            // after transform2 returns.
            File saida = new File(aar.getPath() + ".tmp");
            processor.transform2(Set.of(new FileMapping(aar, saida)), true, false);
            Files.move(saida.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // The marker is written after the move, so its time is not older than the rewritten
            // AAR's and the next run skips it.
            Files.writeString(marca.toPath(), "");
            System.out.println("jetificada: " + aar.getName());
        }
    }

    /** A AAR ainda nomeia android.support nas classes ou nos XML? */
    static boolean usaSupport(File aar) throws Exception {
        // Each entry is read fully into memory, and the first hit ends the scan. Nested .jar
        // entries are opened as zips in turn; .xml entries are searched as text; any other entry
        // is read but not examined.
        try (ZipFile zip = new ZipFile(aar)) {
            for (ZipEntry e : zip.stream().toList()) {
                byte[] dados = zip.getInputStream(e).readAllBytes();
                if (e.getName().endsWith(".jar")) {
                    try (ZipInputStream jar = new ZipInputStream(new ByteArrayInputStream(dados))) {
                        // A class counts when its own path lies under android/support/ or when its
                        // bytes contain either support name.
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; )
                            if (c.getName().startsWith("android/support/") || contem(jar.readAllBytes())) return true;
                    }
                } else if (e.getName().endsWith(".xml") && contem(dados)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean contem(byte[] dados) {
        // ISO-8859-1 maps every byte to one char, so binary class files become searchable text
        // without decoding errors. The slash form matches class references, and the dot form
        // matches names in XML.
        String s = new String(dados, StandardCharsets.ISO_8859_1);
        return s.contains("android/support/") || s.contains("android.support.");
    }
}
