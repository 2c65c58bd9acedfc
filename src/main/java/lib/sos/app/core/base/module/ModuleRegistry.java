package lib.sos.app.core.base.module;

import java.util.ArrayList;
import java.util.List;

/**
 * The feature modules the application registers at start.
 */
public class ModuleRegistry {
    public interface Module {
    }

    private final List<Module> modules = new ArrayList<>();

    public void register(Module module) {
        modules.add(module);
    }
}
