package app.init3

object IdleTaskTrigger : () -> Unit {

	override fun invoke() {
		val config = SentEventRepository.idleTaskConfig
		// Posts the idle task once the counter reaches the threshold
		if (SentEventRepository.taskCount.incrementAndGet() == SentEventRepository.threshold) {
			IdleTaskPoster.post(IdleTaskRunner)
		}
	}
}
