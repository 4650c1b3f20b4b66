import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TransformationResult;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Rewrites libraries built on the old Android support library to AndroidX with Jetifier
 * (com.android.tools.build.jetifier:jetifier-processor), as Android's Gradle plugin does with
 * android.enableJetifier: class references in classes.jar, class names in layout XML and the
 * manifest. Single-file Java program, run with the Jetifier jars on the class path:
 *   java -cp <jetifier jars> Jetify.java <in.aar> <out.aar> [<in.aar> <out.aar>]...
 */
public class Jetify {
    public static void main(String[] args) {
        if (args.length == 0 || args.length % 2 != 0) {
            System.err.println("usage: Jetify <in.aar> <out.aar> [<in.aar> <out.aar>]...");
            System.exit(2);
        }
        Set<FileMapping> mappings = new LinkedHashSet<>();
        for (int i = 0; i < args.length; i += 2) {
            File out = new File(args[i + 1]);
            out.getAbsoluteFile().getParentFile().mkdirs();
            mappings.add(new FileMapping(new File(args[i]), out));
        }
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        // config, reversed mode, rewriting the support library itself, fallback for types missing
        // from the map, ambiguous packages, strip signatures, data binding version
        Processor processor = Processor.Companion.createProcessor3(config, false, false, true, false, false, null);
        // copy libraries that need no change too, so every <out.aar> exists afterwards
        TransformationResult result = processor.transform2(mappings, true, false);
        System.out.println("jetify: " + result.getNumberOfLibsModified() + " of " + mappings.size() + " libraries rewritten");
    }
}
