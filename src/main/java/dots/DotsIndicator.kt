package dots

/** The dots indicator (stand-in in stubs/) under the name the merged classes use. */
typealias DotsIndicator = com.tbuonomo.viewpagerdotsindicator.DotsIndicator
