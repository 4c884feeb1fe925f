package app.observer2

/**
 * Process-wide singleton that keeps registered observers in a list.
 */
object ObserverRegistry {
    private val cache = HashMap<String, Any>()
    private val observers = ArrayList<Observer2>()


    interface Observer2

    /**
     * 注册观察者
     */
    fun registerObserver(observer: Observer2){
        // No duplicate check: registering the same observer twice stores it twice.
        observers.add(observer)
    }

}
