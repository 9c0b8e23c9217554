/*
 * Unpacks AAR dependencies, compiles all resources with aapt and writes R sources and a test
 * config, in a fixed order. main clears target/classes, then runs unpackAll over the AARs listed
 * in target/aars.txt and target/test-aars.txt; this fills the shared resDirs list and the
 * libSymbols map (package to R.txt). Every @+id name is then gathered into a generated ids.xml.
 * aapt runs over the app's and libraries' res folders and that file, and writeLibraryR turns
 * aapt's R.txt into one R class per library. A failed aapt run throws before the library R classes
 * or the test config are written.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven at generate-sources (plain Maven has no Android plug-in):
 * unpacks the AAR dependencies (classes into the class output, res for aapt), compiles the app's
 * and the libraries' resources with Debian's aapt into target/resources.ap_, writes the R classes
 * (the app's packages from aapt, each library's from its own R.txt with the final ids), and writes
 * Robolectric's test config.
 *
 * Usage: java build/Prepare.java <basedir> <framework-res.apk>
 */
public class Prepare {
  /**
   * Joined with ':' into aapt's --extra-packages, so aapt writes an R class for each of these
   * packages; writeLibraryR skips them so no package gets a second R.java.
   */
  static final String[] APP_R_PACKAGES = {
      "com.welravia.aware.auth", "app.core.shared.auth", "lib.app.common.main", "app.core.res"};

  /**
   * args[0] is the project base directory and args[1] the framework resource APK given to aapt
   * with -I; a missing argument ends the run with ArrayIndexOutOfBoundsException.
   */
  public static void main(String[] args) throws Exception {
    Path base = Paths.get(args[0]).toAbsolutePath();
    String frameworkRes = args[1];
    Path target = base.resolve("target");
    Path aarDir = target.resolve("aar");
    List<Path> resDirs = new ArrayList<>();
    Map<String, Path> libSymbols = new LinkedHashMap<>();
    // Only target/classes is cleared, so class files from an AAR no longer listed do not linger
    // there; test-classes is not cleared.
    deleteTree(target.resolve("classes"));
    // Both calls share aarDir, resDirs and libSymbols, so test AARs also feed their res folders to
    // aapt and their R.txt to writeLibraryR.
    unpackAll(target.resolve("aars.txt"), aarDir, target.resolve("classes"), resDirs, libSymbols);
    unpackAll(target.resolve("test-aars.txt"), aarDir, target.resolve("test-classes"), resDirs, libSymbols);
    // aapt receives the parent folder, aar-ids, through -S, so ids.xml is compiled as an ordinary
    // values resource.
    Path ids = target.resolve("aar-ids/values");
    Files.createDirectories(ids);
    // A TreeSet drops duplicate names and keeps them sorted, so an id declared in several layouts
    // is written once and ids.xml comes out the same on every run.
    Set<String> allIds = new TreeSet<>();
    List<Path> all = new ArrayList<>(resDirs);
    all.add(base.resolve("src/main/res"));
    for (Path res : all) {
      collectIds(res, allIds);
    }
    StringBuilder idXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (String id : allIds) {
      idXml.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
    }
    Files.writeString(ids.resolve("ids.xml"), idXml.append("</resources>\n"));

    Path rDir = target.resolve("generated-sources/r");
    Path libRDir = target.resolve("generated-sources/r-lib");
    // Both R output folders are rebuilt from scratch, so R files of packages that are no longer
    // produced do not survive.
    deleteTree(rDir);
    deleteTree(libRDir);
    Files.createDirectories(rDir);
    Files.createDirectories(libRDir);
    Path symbols = target.resolve("symbols");
    Files.createDirectories(symbols);
    // The app's own src/main/res is the first -S folder; aapt gives earlier -S folders precedence
    // on a match, so app resources win over library ones.
    List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "--max-res-version", "29",
        "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
        "-S", base.resolve("src/main/res").toString()));
    for (Path res : resDirs) {
      cmd.add("-S");
      cmd.add(res.toString());
    }
    // --output-text-symbols writes R.txt into target/symbols, which writeLibraryR reads; -F writes
    // resources.ap_, the file the test config points to.
    cmd.addAll(Arrays.asList("-S", ids.getParent().toString(), "-J", rDir.toString(),
        "--extra-packages", String.join(":", APP_R_PACKAGES),
        "--output-text-symbols", symbols.toString(), "-F", target.resolve("resources.ap_").toString()));
    // inheritIO sends aapt's output to this process's console; waitFor blocks until aapt exits,
    // and any non-zero exit code stops the build.
    Process aapt = new ProcessBuilder(cmd).inheritIO().start();
    if (aapt.waitFor() != 0) {
      throw new IllegalStateException("aapt failed");
    }
    // symbols/R.txt holds the final id of every compiled resource, so each library's R gets the
    // same numbers as the app's.
    writeLibraryR(symbols.resolve("R.txt"), libSymbols, libRDir);

    // Written under test-classes so the properties file is on the test classpath at the
    // com/android/tools path Robolectric reads.
    Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(config.getParent());
    Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
        + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
        + "android_custom_package=com.welravia.aware.main\n");
  }

  /**
   * The list file holds AAR paths joined by the platform path separator (':' on Unix, ';' on
   * Windows). A missing or blank file does nothing, and classes is then not even created.
   */
  static void unpackAll(Path list, Path aarDir, Path classes, List<Path> resDirs, Map<String, Path> libSymbols)
      throws IOException {
    if (!Files.exists(list)) {
      return;
    }
    String text = Files.readString(list).trim();
    if (text.isEmpty()) {
      return;
    }
    Files.createDirectories(classes);
    for (String aar : text.split(java.io.File.pathSeparator)) {
      Path file = Paths.get(aar);
      // Each AAR gets its own folder named after the file minus .aar: /repo/foo-1.0.aar unpacks to
      // target/aar/foo-1.0, which is cleared first.
      Path out = aarDir.resolve(file.getFileName().toString().replaceAll("\\.aar$", ""));
      deleteTree(out);
      unzip(Files.newInputStream(file), out);
      List<Path> jars = new ArrayList<>();
      if (Files.exists(out.resolve("classes.jar"))) {
        jars.add(out.resolve("classes.jar"));
      }
      if (Files.isDirectory(out.resolve("libs"))) {
        try (Stream<Path> s = Files.list(out.resolve("libs"))) {
          jars.addAll(s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList()));
        }
      }
      for (Path jar : jars) {
        unzip(Files.newInputStream(jar), classes);
      }
      Path res = out.resolve("res");
      if (Files.isDirectory(res)) {
        // Resources are rewritten before the folder is added to resDirs, so collectIds and aapt
        // only ever read the rewritten files.
        fixResources(res);
        resDirs.add(res);
      }
      Path manifest = out.resolve("AndroidManifest.xml");
      Path rTxt = out.resolve("R.txt");
      // Only an AAR with a manifest and a non-empty R.txt gets an R class. The package is the
      // first package="..." in the manifest, and a second AAR with the same package replaces the
      // earlier R.txt.
      if (Files.exists(manifest) && Files.exists(rTxt) && Files.size(rTxt) > 0) {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (m.find()) {
          libSymbols.put(m.group(1), rTxt);
        }
      }
    }
  }

  /**
   * Entry names are resolved under out and normalized; an entry that lands outside out, such as
   * ../x, is skipped. Parent folders are created for file entries because archives may not list
   * directory entries.
   */
  static void unzip(InputStream in, Path out) throws IOException {
    try (ZipInputStream zip = new ZipInputStream(in)) {
      ZipEntry e;
      while ((e = zip.getNextEntry()) != null) {
        Path p = out.resolve(e.getName()).normalize();
        if (!p.startsWith(out)) {
          continue;
        }
        if (e.isDirectory()) {
          Files.createDirectories(p);
        } else {
          Files.createDirectories(p.getParent());
          // Files.copy reads only the current entry's bytes from the ZipInputStream; closing the
          // zip stream also closes in.
          Files.copy(zip, p, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  /** Rewrites the few forms of newer AAR resources that aapt v1 rejects. */
  static void fixResources(Path res) throws IOException {
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) {
      files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
    }
    for (Path f : files) {
      String xml = Files.readString(f, StandardCharsets.UTF_8);
      // Examples: <id name="foo"/> becomes <item type="id" name="foo"/>; <dimen
      // name="w">50%</dimen> becomes a fraction item; format is dropped from attr declarations
      // naming an android: attribute; every android:lStar item, attribute and attr declaration is
      // removed.
      String fixed = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
          .replaceAll("<id name=\"([^\"]+)\">\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
          .replaceAll("(<attr [^>]*name=\"android:[^\"]+\"[^>]*?) format=\"[^\"]*\"", "$1")
          .replaceAll("(<attr) format=\"[^\"]*\"( [^>]*name=\"android:)", "$1$2")
          .replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%)</dimen>",
              "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>")
          .replaceAll("\\s*<item name=\"android:lStar\"[^>]*>[^<]*</item>", "")
          .replaceAll("\\s*android:lStar=\"[^\"]*\"", "")
          .replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "");
      // Unchanged files are not written back, so their timestamps stay as unpacked.
      if (!fixed.equals(xml)) {
        Files.writeString(f, fixed, StandardCharsets.UTF_8);
      }
    }
  }

  /**
   * A missing folder adds nothing. Only XML outside values* folders is read (layouts, menus and
   * similar), and each @+id/name adds name, so "@+id/title_bar" adds title_bar.
   */
  static void collectIds(Path res, Set<String> ids) throws IOException {
    if (!Files.isDirectory(res)) {
      return;
    }
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) {
      files = s.filter(p -> p.toString().endsWith(".xml") && !p.getParent().getFileName().toString()
          .startsWith("values")).collect(Collectors.toList());
    }
    Pattern id = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    for (Path f : files) {
      Matcher m = id.matcher(Files.readString(f, StandardCharsets.UTF_8));
      while (m.find()) {
        ids.add(m.group(1));
      }
    }
  }

  /** Each library's R holds its own symbols (from its R.txt) with the ids aapt gave them. */
  static void writeLibraryR(Path appSymbols, Map<String, Path> libSymbols, Path out) throws IOException {
    // Maps "type name" to the app's full R.txt line; "int id title 0x7f0a0001" is stored under "id
    // title". The limit of 4 keeps a styleable's whole "{ ... }" array in the last field.
    Map<String, String> finals = new LinkedHashMap<>();
    for (String line : Files.readAllLines(appSymbols)) {
      String[] p = line.split(" ", 4);
      if (p.length == 4) {
        finals.put(p[1] + " " + p[2], line);
      }
    }
    // The main package is added because aapt already wrote the R classes for the app packages.
    Set<String> appPackages = new LinkedHashSet<>(Arrays.asList(APP_R_PACKAGES));
    appPackages.add("com.welravia.aware.main");
    for (Map.Entry<String, Path> lib : libSymbols.entrySet()) {
      if (appPackages.contains(lib.getKey())) {
        continue;
      }
      Map<String, StringBuilder> types = new LinkedHashMap<>();
      for (String line : Files.readAllLines(lib.getValue())) {
        String[] p = line.split(" ", 4);
        // Lines with fewer than four fields are skipped, as are symbols missing from the app's
        // R.txt, so a library's R holds only symbols aapt compiled.
        if (p.length < 4) {
          continue;
        }
        String fin = finals.get(p[1] + " " + p[2]);
        if (fin == null) {
          continue;
        }
        String[] f = fin.split(" ", 4);
        // The Java type comes from the app's line, not the library's, and int[] values get "new
        // int[] " in front of the braces to form a valid initializer.
        String value = f[0].equals("int[]") ? "new int[] " + f[3] : f[3];
        // Fields are grouped by resource type in first-seen order, and each group becomes one
        // nested class such as R.id.
        types.computeIfAbsent(p[1], k -> new StringBuilder())
            .append("    public static ").append(f[0]).append(' ').append(p[2]).append(" = ").append(value)
            .append(";\n");
      }
      StringBuilder src = new StringBuilder("package ").append(lib.getKey()).append(";\n\npublic final class R {\n");
      for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
        src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue())
            .append("  }\n");
      }
      // Package dots become folders: lib.x writes out/lib/x/R.java.
      Path dir = out.resolve(lib.getKey().replace('.', '/'));
      Files.createDirectories(dir);
      Files.writeString(dir.resolve("R.java"), src.append("}\n"));
    }
  }

  /**
   * A missing path is ignored. Paths are sorted in reverse so that a/b/c comes before a/b, which
   * empties each directory before Files.delete reaches it.
   */
  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) {
      return;
    }
    try (Stream<Path> s = Files.walk(p)) {
      for (Path f : s.sorted((a, b) -> b.compareTo(a)).collect(Collectors.toList())) {
        Files.delete(f);
      }
    }
  }
}
