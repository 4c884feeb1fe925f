package scheduling

/**
 * What an assemble call hands in to run its owner's piece tasks on; the owner's assembler
 * keeps it (see [AssemblerBinder]) for the tasks that assemble its pieces.
 */
interface Scheduler
