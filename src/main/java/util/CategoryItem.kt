/*
 * Lets code in util name models.CategoryItem without importing models.
 */
package util

typealias CategoryItem = models.CategoryItem
