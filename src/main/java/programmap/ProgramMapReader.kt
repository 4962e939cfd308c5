package programmap

import transportstream.TransportStreamExtractor

/** The program map table reader that the PAT reader registers for the PID of one program. */
class ProgramMapReader(@JvmField val extractor: TransportStreamExtractor, @JvmField val pid: Int)
