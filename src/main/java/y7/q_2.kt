package y7

// kotlinx.coroutines' Job under its obfuscated name (s_2 kind 8 casts to it).
typealias q_2 = kotlinx.coroutines.Job
