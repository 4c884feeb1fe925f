package logger

interface ConfigHolder {
	val initStatus: Int

	/**
	 * initPrerequisites can be set by callers, while initStatus is read-only through this
	 * interface.
	 */
	var initPrerequisites: Int
}
