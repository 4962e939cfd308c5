package com.airbnb.lottie

/** The value a Lottie value callback (TypedHolder kind 16) returns for every frame. */
class H_2
