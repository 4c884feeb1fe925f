package app.depend

// Empty placeholder class.
class EmptyPlaceholder
