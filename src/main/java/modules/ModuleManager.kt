package modules

// The Play feature-delivery manager that HomeFragment installs its tool modules with.
typealias ModuleManager = com.google.android.play.core.splitinstall.SplitInstallManager
