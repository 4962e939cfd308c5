package modules;

import components.ManagerComponent;

/** Holds the one shared manager component, made on first use. */
public final class ManagerHolder {
    public static ManagerComponent instance;
}
