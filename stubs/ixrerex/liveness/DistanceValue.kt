// Stand-in for the identity verification SDK's liveness distances: the face's first position, then near or far from the camera.
package ixrerex.liveness

enum class DistanceValue { INITIAL, NEAR, FAR }
