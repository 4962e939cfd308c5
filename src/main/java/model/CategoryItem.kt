/*
 * Lets code in package model use models.CategoryItem under the same name.
 */
package model

typealias CategoryItem = models.CategoryItem
