package user

/** A user as the account SDK hands it over; [UserInfo] is the one kind there is. */
interface UserEntity {
    val uid: Long
}
