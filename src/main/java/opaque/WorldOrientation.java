/*
 * Names which world axis points up: Z or Y.
 */
package opaque;

enum WorldOrientation {
    Z_UP,
    Y_UP
}
