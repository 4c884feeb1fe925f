/*
 * Item kinds that a dismiss action targets, with 0 as the default.
 */
package app.seller.enums

enum class DismissItemType(private val value: Int){
    DefaultDismissItemType( 0),
    TaskDismissItemType( 1),//可以单独dismiss某个任务
    ProgramDismissItemType( 2),//dismiss某一期program都会dismiss整一期
}
