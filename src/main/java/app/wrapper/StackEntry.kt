/*
 * Empty class; HolderTest appends one to a holder's list to check getLastEntry.
 */
package app.wrapper

class StackEntry
