package util

class Constants
