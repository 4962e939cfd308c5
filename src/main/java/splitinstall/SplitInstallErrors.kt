package splitinstall

/** A split-install error code, and the code of each module. */
class SplitInstallErrors(@JvmField val errorCode: Int?, @JvmField val splitInstallErrorCodeByModule: Map<String, Int>)
