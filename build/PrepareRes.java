// Passo 3 do build (BUILD-FACTS.md), na fase generate-sources:
// - descompacta classes.jar e libs/*.jar de cada AAR em target/classes;
// - copia e normaliza o res/ de cada AAR para o aapt v1, declara de antemao todo @+id/@id (e os R.id do R.java
//   commitado), escreve public.xml a partir do R.java commitado;
// - roda o aapt v1 com attr trocado pelo tipo 0x01 e desfaz a troca no resources.arsc, nos XML compilados e no R.txt;
// - escreve um R.java pequeno por pacote de biblioteca, confere os numeros do R commitado e escreve
//   com/android/tools/test_config.properties para o Robolectric.
// Uso: java build/PrepareRes.java <pasta do projeto>
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class PrepareRes {

    /**
     * The package of the app's committed R.java. It is also the custom package handed to
     * Robolectric and the one package that gets no generated library R class.
     */
    static final String PACOTE_APP = "br.com.pritedor.activity";
    /**
     * Passed to aapt with -I so that android: attributes and styles resolve; the file must exist
     * on the build machine.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final Pattern ID_USADO = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
    /**
     * Reads only fields written exactly as "public static int name=decimal;". A field declared
     * final, written in hex or with spaces around '=' is not read.
     */
    static final Pattern CAMPO_R = Pattern.compile("public static int ([A-Za-z0-9_]+)=(\\d+);");
    /**
     * Matches the opening tag of an element with a name attribute. Group 1 is the tag, group 3 is
     * the name, and groups 2 and 4 are the attributes before and after it.
     */
    static final Pattern TAG_NOME = Pattern.compile("<([a-z-]+)\\b([^>]*?)\\bname=\"([^\"]+)\"([^>]*)>");

    /**
     * Set once at the start of main and read by the helpers: descompacta writes under classes, and
     * escreveRBibliotecas writes under target.
     */
    static Path base, target, work, classes;

    /** Uma AAR: pacote do seu manifest, simbolos do seu R.txt e sua pasta res normalizada. */
    record Lib(String pacote, List<String> simbolos, Path res) {}

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        work = target.resolve("res-work");
        classes = target.resolve("classes");
        // work is wiped on every run, so files from an AAR that has since been removed do not
        // linger; classes is not wiped.
        apaga(work);
        Files.createDirectories(classes);

        List<Lib> libs = new ArrayList<>();
        try (Stream<Path> s = Files.list(target.resolve("aar-files"))) {
            // Sorting fixes the order of the libraries, and so of their -S folders and class
            // overwrites, across runs. Each AAR unpacks into a folder named after its file.
            for (Path aar : s.filter(p -> p.toString().endsWith(".aar")).sorted().toList())
                libs.add(abreAar(aar, work.resolve("libs").resolve(aar.getFileName().toString())));
        }

        Path resApp = base.resolve("src/main/res");
        List<Path> resDirs = new ArrayList<>();
        // The -S order is the app first, then gen, then each library. aapt gives earlier folders
        // precedence when the same resource appears twice.
        if (Files.isDirectory(resApp)) resDirs.add(resApp);
        Path gen = work.resolve("gen");
        // gen does not exist yet at this point; it is filled below before aapt runs.
        resDirs.add(gen);
        for (Lib l : libs) if (Files.isDirectory(l.res())) resDirs.add(l.res());

        // R commitado: tipo -> (campo -> valor)
        Map<String, Map<String, Integer>> commitado = leRCommitado(
                base.resolve("src/main/java/" + PACOTE_APP.replace('.', '/') + "/R.java"));

        // ids usados ou criados em qualquer XML, e os do R commitado
        Set<String> ids = new TreeSet<>(commitado.getOrDefault("id", Map.of()).keySet());
        // gen is skipped because it has not been created yet, and walking a missing folder would
        // throw.
        for (Path d : resDirs) if (!d.equals(gen)) for (Path f : arquivos(d, ".xml")) {
            Matcher m = ID_USADO.matcher(Files.readString(f));
            while (m.find()) ids.add(m.group(1));
        }
        // recursos existentes: tipo -> (nome com '_' -> nome real)
        Map<String, Map<String, String>> existentes = new HashMap<>();
        for (Path d : resDirs) if (!d.equals(gen)) coletaRecursos(d, existentes);
        // Each id is keyed by its underscore form, so a committed R.id field can find the XML
        // name; for example "a.b" is stored under the key "a_b".
        for (String id : ids) existentes.computeIfAbsent("id", k -> new HashMap<>()).put(id.replace('.', '_'), id);

        Files.createDirectories(gen.resolve("values"));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        // Declaring every id once as an item lets aapt resolve "@id" references that no file
        // creates with "@+id", and keeps every committed R.id name defined.
        Files.writeString(gen.resolve("values/ids.xml"), sb.append("</resources>\n"));

        // public.xml com attr no tipo 0x01 (o aapt v1 exige attr como primeiro tipo) e o tipo 0x01 no 0x04
        sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (var t : commitado.entrySet()) {
            // Committed styleable fields are array indices, not resource ids, so they cannot be
            // pinned.
            if (t.getKey().equals("styleable")) continue;
            for (var c : t.getValue().entrySet()) {
                // A field is pinned only when its resource exists in some scanned folder. The
                // underscore key gives the real name; for example, committed style Theme_App is
                // pinned as "Theme.App".
                String nome = existentes.getOrDefault(t.getKey(), Map.of()).get(c.getKey());
                if (nome == null) continue;
                // Ids are written with types 1 and 4 exchanged: a committed 0x7f040005 is pinned
                // as 0x7f010005, and a committed 0x7f010002 is pinned as 0x7f040002.
                sb.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n",
                        t.getKey(), nome, troca(c.getValue())));
            }
        }
        Files.writeString(gen.resolve("values/public.xml"), sb.append("</resources>\n"));

        // aapt v1
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path assets = base.resolve("src/main/assets");
        // aapt always gets an -A folder; when the app has no assets, an empty folder under work is
        // created and used.
        if (!Files.isDirectory(assets)) assets = Files.createDirectories(work.resolve("assets"));
        Path apk = target.resolve("resources.ap_"), saidaR = target.resolve("aapt-r");
        Files.createDirectories(saidaR);
        // With -m, aapt creates package folders under -J for R.java, and --non-constant-id makes
        // the R fields non-final.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--non-constant-id", "-M", manifest.toString(), "-I", FRAMEWORK));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        // --output-text-symbols writes R.txt into aapt-r, where the steps below read it.
        cmd.addAll(List.of("-A", assets.toString(), "-F", apk.toString(), "-J", saidaR.toString(),
                "--output-text-symbols", saidaR.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A failing aapt stops the build before the APK or R.txt is rewritten.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt falhou (" + p.exitValue() + ")");

        // desfaz a troca de tipos
        desfazTrocaApk(apk);
        Path rTxt = saidaR.resolve("R.txt");
        // The same exchange is undone in R.txt as text, including inside styleable arrays; for
        // example "0x7f010002" becomes "0x7f040002". Only ids written "0x7f0" followed by 1 or 4
        // and four hex digits change.
        Matcher m = Pattern.compile("0x7f0([14])([0-9a-f]{4})").matcher(Files.readString(rTxt));
        Files.writeString(rTxt, m.replaceAll(r -> "0x7f0" + (r.group(1).equals("1") ? "4" : "1") + r.group(2)));

        // The numbers are read only after the exchange is undone, so the library R classes and the
        // check see the committed numbering.
        Map<String, String> finais = leRTxt(rTxt);
        escreveRBibliotecas(libs, finais);
        confere(commitado, finais);

        // Robolectric reads this file from the test classpath. The paths are absolute because base
        // was made absolute.
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_resource_apk=" + apk + "\nandroid_merged_manifest=" + manifest
                + "\nandroid_merged_assets=" + assets + "\nandroid_custom_package=" + PACOTE_APP + "\n");
    }

    // ---------- AARs ----------

    static Lib abreAar(Path aar, Path destino) throws IOException {
        // Reads the AAR in one pass: jars go into classes, and the manifest package, the R.txt
        // lines and the res files are collected. pacote stays null when the manifest has no
        // package attribute.
        String pacote = null;
        List<String> simbolos = new ArrayList<>();
        Path res = destino.resolve("res");
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : zip.stream().toList()) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                byte[] dados = zip.getInputStream(e).readAllBytes();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    // Jars from all AARs merge into one classes folder, so a same-named class from
                    // a later AAR in sorted order replaces an earlier one.
                    descompacta(dados);
                } else if (n.equals("AndroidManifest.xml")) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(dados, StandardCharsets.UTF_8));
                    if (m.find()) pacote = m.group(1);
                } else if (n.equals("R.txt")) {
                    // Lines are kept trimmed, each as type, class, name and value; for example
                    // "int id foo 0x7f080001".
                    for (String l : new String(dados, StandardCharsets.UTF_8).split("\n"))
                        if (!l.isBlank()) simbolos.add(l.trim());
                } else if (n.startsWith("res/") && n.split("/").length == 3) {
                    String pasta = n.split("/")[1];
                    Matcher v = Pattern.compile("-v(\\d+)$").matcher(pasta);
                    // Folders qualified v30 or higher, such as values-v31, are skipped; values-v21
                    // passes.
                    if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
                    Path f = destino.resolve(n);
                    Files.createDirectories(f.getParent());
                    // Only XML under values* folders is normalized; layouts, drawables and other
                    // files are copied byte for byte.
                    if (pasta.startsWith("values") && n.endsWith(".xml"))
                        Files.writeString(f, normaliza(new String(dados, StandardCharsets.UTF_8)));
                    else
                        Files.write(f, dados);
                }
            }
        }
        return new Lib(pacote, simbolos, res);
    }

    static void descompacta(byte[] jar) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                // The jar manifest and signature files are skipped, so the merged folder carries
                // no per-jar manifest or signature.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)"))
                    continue;
                Path f = classes.resolve(n);
                Files.createDirectories(f.getParent());
                // Copying from the ZipInputStream reads only the current entry's bytes.
                Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** values das bibliotecas no dialeto que o aapt v1 aceita. */
    static String normaliza(String xml) {
        // Turns `<id name="x"/>` into `<item type="id" name="x"/>`; the captured whitespace keeps
        // the attributes separated.
        xml = xml.replaceAll("<id(\\s)", "<item type=\"id\"$1").replace("</id>", "</item>");
        // Drops any format attribute from attr tags that redeclare an android: attribute;
        // quoteReplacement keeps '$' or '\' in the tag from being read as group references.
        xml = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>").matcher(xml)
                .replaceAll(r -> Matcher.quoteReplacement(r.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
        // A dimen whose body is a bare number or a %p value, such as 0.5 or 50%p, becomes an item
        // of type dimen with format fraction.
        xml = xml.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>",
                "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        return xml;
    }

    // ---------- recursos existentes ----------

    static void coletaRecursos(Path res, Map<String, Map<String, String>> existentes) throws IOException {
        try (Stream<Path> pastas = Files.list(res)) {
            for (Path pasta : pastas.filter(Files::isDirectory).toList()) {
                // The type is the folder name before the first '-': "drawable-hdpi" gives
                // drawable, and "values-v21" gives values.
                String tipoPasta = pasta.getFileName().toString().split("-")[0];
                for (Path f : arquivos(pasta, "")) {
                    if (!tipoPasta.equals("values")) {
                        String nome = f.getFileName().toString();
                        // A file resource is named up to the first dot, so "ic_x.9.png" gives
                        // "ic_x"; its key and its name are the same.
                        nome = nome.substring(0, nome.indexOf('.') < 0 ? nome.length() : nome.indexOf('.'));
                        existentes.computeIfAbsent(tipoPasta, k -> new HashMap<>()).put(nome, nome);
                        continue;
                    }
                    // Comments are stripped first, so commented-out declarations are not counted.
                    Matcher m = TAG_NOME.matcher(Files.readString(f).replaceAll("(?s)<!--.*?-->", ""));
                    while (m.find()) {
                        String tag = m.group(1), nome = m.group(3), resto = m.group(2) + m.group(4);
                        String tipo = switch (tag) {
                            case "string", "color", "dimen", "style", "bool", "integer", "plurals", "fraction", "drawable" -> tag;
                            // attr names with a prefix, such as "android:text", are left out
                            // because they are not this app's resources.
                            case "attr" -> nome.contains(":") ? null : "attr";
                            case "array", "string-array", "integer-array" -> "array";
                            // An item takes its type attribute, so `<item type="id" name="x"/>`
                            // gives id. Style items such as `<item name="android:textColor">` have
                            // no type and are ignored.
                            case "item" -> {
                                Matcher t = Pattern.compile("\\btype=\"([^\"]+)\"").matcher(resto);
                                yield t.find() ? t.group(1) : null;
                            }
                            default -> null;
                        };
                        if (tipo != null)
                            existentes.computeIfAbsent(tipo, k -> new HashMap<>()).put(nome.replace('.', '_'), nome);
                    }
                }
            }
        }
    }

    // ---------- R ----------

    static Map<String, Map<String, Integer>> leRCommitado(Path r) throws IOException {
        // Each field belongs to the class named by the last "static final class" line, and fields
        // before any such line are dropped. LinkedHashMap keeps file order, so public.xml follows
        // the committed R's order.
        Map<String, Map<String, Integer>> tipos = new LinkedHashMap<>();
        String tipo = null;
        for (String l : Files.readAllLines(r)) {
            Matcher c = Pattern.compile("static final class (\\w+)").matcher(l);
            if (c.find()) { tipo = c.group(1); continue; }
            Matcher m = CAMPO_R.matcher(l);
            if (m.find() && tipo != null)
                tipos.computeIfAbsent(tipo, k -> new LinkedHashMap<>()).put(m.group(1), Integer.parseInt(m.group(2)));
        }
        return tipos;
    }

    /** R.txt: "tipo nome" -> valor ("0x7f..." ou "{ 0x.., 0x.. }") */
    static Map<String, String> leRTxt(Path r) throws IOException {
        Map<String, String> finais = new HashMap<>();
        for (String l : Files.readAllLines(r)) {
            // The split is limited to four parts, so an array value with spaces stays whole:
            // "int[] styleable Foo { 0x1, 0x2 }" gives the key "styleable Foo". Shorter lines are
            // skipped.
            String[] p = l.trim().split(" ", 4);
            if (p.length == 4) finais.put(p[1] + " " + p[2], p[3]);
        }
        return finais;
    }

    static void escreveRBibliotecas(List<Lib> libs, Map<String, String> finais) throws IOException {
        Path raiz = target.resolve("generated-sources/r-lib");
        // The output tree is wiped first, so packages of removed AARs disappear.
        apaga(raiz);
        // Libraries sharing a package get one merged R. The TreeSet sorts their symbol lines and
        // drops duplicate lines, and the app's package is left out.
        Map<String, Set<String>> porPacote = new TreeMap<>();
        for (Lib l : libs)
            if (l.pacote() != null && !l.simbolos().isEmpty() && !l.pacote().equals(PACOTE_APP))
                porPacote.computeIfAbsent(l.pacote(), k -> new TreeSet<>()).addAll(l.simbolos());
        for (var e : porPacote.entrySet()) {
            Map<String, StringBuilder> classesR = new TreeMap<>();
            for (String s : e.getValue()) {
                String[] p = s.split(" ", 4);
                // The value comes from the final R.txt. If it is missing, an array becomes {}, a
                // styleable index keeps the library's own value, and any other field becomes 0.
                String valor = finais.get(p[1] + " " + p[2]);
                StringBuilder c = classesR.computeIfAbsent(p[1], k -> new StringBuilder());
                if (p[0].equals("int[]"))
                    c.append("        public static final int[] ").append(p[2]).append("=")
                            .append(valor == null ? "{}" : valor).append(";\n");
                else
                    c.append("        public static final int ").append(p[2]).append("=")
                            .append(valor == null ? (p[1].equals("styleable") ? p[3] : "0") : valor).append(";\n");
            }
            // One R class per package, with nested classes sorted by type name.
            StringBuilder java = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (var c : classesR.entrySet())
                java.append("    public static final class ").append(c.getKey()).append(" {\n").append(c.getValue()).append("    }\n");
            // For example, package a.b is written to r-lib/a/b/R.java.
            Path f = raiz.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, java.append("}\n"));
        }
    }

    /** Cada numero do R commitado cujo recurso existe deve ser o do aapt. */
    static void confere(Map<String, Map<String, Integer>> commitado, Map<String, String> finais) {
        List<String> erros = new ArrayList<>();
        int conferidos = 0;
        for (var t : commitado.entrySet())
            for (var c : t.getValue().entrySet()) {
                // Only symbols present in both the committed R and R.txt are compared; the rest
                // are skipped silently.
                String v = finais.get(t.getKey() + " " + c.getKey());
                if (v == null) continue;
                conferidos++;
                // Long.decode reads both hex values like "0x7f040001" and decimal values like "0".
                if (Long.decode(v).intValue() != c.getValue())
                    erros.add(String.format("R.%s.%s: commitado 0x%08x, aapt %s", t.getKey(), c.getKey(), c.getValue(), v));
            }
        // All mismatches are collected before failing, so one run lists them all.
        if (!erros.isEmpty())
            throw new IllegalStateException("R.java commitado difere do aapt:\n" + String.join("\n", erros));
        System.out.println("R commitado: " + conferidos + " numeros conferidos");
    }

    // ---------- desfaz a troca attr <-> 0x01 ----------

    static int troca(int id) {
        // Only app ids with top byte 0x7f change, so framework ids pass through. For example,
        // 0x7f010007 becomes 0x7f040007, the reverse also holds, and 0x7f020003 stays as it is.
        // Because it is its own inverse, the same function pins public.xml and undoes aapt's
        // output.
        if ((id >>> 24) != 0x7f) return id;
        int t = (id >> 16) & 0xff;
        return t == 1 ? (id & 0xff00ffff) | 0x40000 : t == 4 ? (id & 0xff00ffff) | 0x10000 : id;
    }

    static void valor(ByteBuffer b, int pos) {
        // pos is a Res_value: the byte at pos+3 is its data type, and its data is at pos+4.
        // Strings, integers and colors keep their bits even when they look like app ids.
        int tipo = b.get(pos + 3) & 0xff; // REFERENCE, ATTRIBUTE, DYNAMIC_REFERENCE, DYNAMIC_ATTRIBUTE
        if (tipo == 1 || tipo == 2 || tipo == 7 || tipo == 8) b.putInt(pos + 4, troca(b.getInt(pos + 4)));
    }

    /**
     * Every entry is copied into a .tmp zip: resources.arsc is patched by arsc, and compiled XML
     * (chunk type 0x0003 with an 8-byte header) is patched by xml. Once both zips are closed, the
     * .tmp replaces the APK.
     */
    static void desfazTrocaApk(Path apk) throws IOException {
        Path tmp = Paths.get(apk + ".tmp");
        try (ZipFile zip = new ZipFile(apk.toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e : zip.stream().toList()) {
                byte[] d = zip.getInputStream(e).readAllBytes();
                ByteBuffer b = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) arsc(b);
                else if (d.length > 8 && b.getShort(0) == 0x0003 && b.getShort(2) == 8) xml(b);
                ZipEntry n = new ZipEntry(e.getName());
                n.setMethod(e.getMethod());
                // ZipOutputStream requires the size, compressed size and CRC of a STORED entry
                // before putNextEntry. For deflated entries it computes them on write.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(d);
                    n.setSize(d.length);
                    n.setCompressedSize(d.length);
                    n.setCrc(crc.getValue());
                }
                out.putNextEntry(n);
                out.write(d);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static void arsc(ByteBuffer b) {
        // Walks the top-level chunks from the end of the header up to the total size, stepping by
        // each chunk's size; 0x0200 marks a package.
        for (int p = b.getShort(2) & 0xffff; p < b.getInt(4); p += b.getInt(p + 4))
            if (b.getShort(p) == 0x0200) pacote(b, p);
    }

    static void pacote(ByteBuffer b, int p) {
        int fim = p + b.getInt(p + 4);
        // typeStrings sits at offset 268, after the 8-byte header, the 4-byte id and the 256-byte
        // name.
        int nomesTipos = p + b.getInt(p + 268);
        // The type-name pool's offset array starts right after its header. Entries 0 and 3 name
        // type ids 1 and 4, so exchanging them gives each id the name the other had.
        int offs = nomesTipos + (b.getShort(nomesTipos + 2) & 0xffff);
        int s0 = b.getInt(offs), s3 = b.getInt(offs + 12);
        b.putInt(offs, s3);
        b.putInt(offs + 12, s0);
        // The type (0x0201) and type-spec (0x0202) chunks both carry the type id at byte 8; a spec
        // holds only flags, so it needs nothing more.
        for (int c = p + (b.getShort(p + 2) & 0xffff); c < fim; c += b.getInt(c + 4)) {
            short tipo = b.getShort(c);
            if (tipo != 0x0201 && tipo != 0x0202) continue;
            int id = b.get(c + 8) & 0xff;
            b.put(c + 8, (byte) (id == 1 ? 4 : id == 4 ? 1 : id));
            if (tipo == 0x0202) continue;
            // entryCount is at 12 and entriesStart at 16, and the offset table follows the chunk
            // header.
            int n = b.getInt(c + 12), inicio = c + b.getInt(c + 16), tab = c + (b.getShort(c + 2) & 0xffff);
            for (int i = 0; i < n; i++) {
                int off = b.getInt(tab + 4 * i);
                // -1 marks an entry with no value in this configuration.
                if (off == -1) continue;
                int e = inicio + off, tam = b.getShort(e) & 0xffff;
                // In a map entry, the parent reference is at e+8 and the count at e+12. Each
                // 12-byte item holds the attribute id followed by a Res_value. A simple entry's
                // Res_value follows its header of size tam.
                if ((b.getShort(e + 2) & 1) != 0) { // mapa (bag)
                    b.putInt(e + 8, troca(b.getInt(e + 8)));
                    int cont = b.getInt(e + 12);
                    for (int k = 0, m = e + tam; k < cont; k++, m += 12) {
                        b.putInt(m, troca(b.getInt(m)));
                        valor(b, m + 4);
                    }
                } else {
                    valor(b, e + tam);
                }
            }
        }
    }

    static void xml(ByteBuffer b) {
        // Walks the chunks after the 8-byte file header.
        for (int p = 8; p < b.getInt(4); p += b.getInt(p + 4)) {
            short tipo = b.getShort(p);
            int hs = b.getShort(p + 2) & 0xffff;
            if (tipo == 0x0180) {
                // The resource map holds one attribute id per slot, and every slot is exchanged.
                for (int i = p + hs; i < p + b.getInt(p + 4); i += 4) b.putInt(i, troca(b.getInt(i)));
            } else if (tipo == 0x0102) {
                // In a start element's extension, attributeStart is at 8, attributeSize at 10 and
                // attributeCount at 12. Each attribute's typed value lies 12 bytes in, after the
                // ns, name and rawValue fields.
                int ext = p + hs, ini = b.getShort(ext + 8) & 0xffff, tam = b.getShort(ext + 10) & 0xffff;
                int n = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < n; i++) valor(b, ext + ini + i * tam + 12);
            } else if (tipo == 0x0104) {
                // A CDATA chunk's typed value follows its 4-byte data index.
                valor(b, p + hs + 4);
            }
        }
    }

    // ---------- utilidades ----------

    static List<Path> arquivos(Path d, String ext) throws IOException {
        try (Stream<Path> s = Files.walk(d)) {
            // Recursive and sorted for a stable order; an empty ext matches every file. Walking a
            // missing folder throws.
            return s.filter(Files::isRegularFile).filter(f -> f.toString().endsWith(ext)).sorted().toList();
        }
    }

    static void apaga(Path d) throws IOException {
        if (!Files.exists(d)) return;
        try (Stream<Path> s = Files.walk(d)) {
            // Reverse order deletes children before their folders.
            for (Path f : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(f);
        }
    }
}
