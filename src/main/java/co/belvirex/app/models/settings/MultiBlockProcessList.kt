/*
 * Keeps MultiBlockProcess entries in one ArrayList that every method touches only while holding
 * the same ReentrantLock, so adds, lookups and removals from different threads never interleave on
 * it. Entries are matched by multiBlockName, and add does not check for an existing name, so one
 * name can be held more than once.
 */
package co.belvirex.app.models.settings

import co.belvirex.app.utils.extensions.removeFirstOrNull
import co.belvirex.app.utils.pokos.MultiBlockProcess
import java.util.ArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class MultiBlockProcessList {

    private val list: ArrayList<MultiBlockProcess> = arrayListOf()
    private val reentrantLock = ReentrantLock()

    fun add(element: MultiBlockProcess) {
        reentrantLock.withLock {
            list.add(element)
        }
    }

    fun remove(multiBlockName: String) {
        reentrantLock.withLock {
            // Drops every entry with that name, not just the first, so all duplicates added
            // earlier go together.
            list.removeAll { it.multiBlockName == multiBlockName }
        }
    }

    fun getProcess(multiBlockName: String): MultiBlockProcess? {
        reentrantLock.withLock {
            // With duplicate names this returns the earliest added match; it returns null when no
            // entry has the name.
            return list.find { it.multiBlockName == multiBlockName }
        }
    }

    fun getProcesses(): List<MultiBlockProcess> {
        reentrantLock.withLock {
            // Returns a copy taken under the lock, so callers can iterate it outside the lock
            // while add or remove change the list.
            return list.toList()
        }
    }

    fun getSize(): Int {
        reentrantLock.withLock {
            return list.size
        }
    }

    fun removeFirstOrNull(): MultiBlockProcess? {
        reentrantLock.withLock {
            return list.removeFirstOrNull()
        }
    }

    fun removeAll() {
        reentrantLock.withLock {
            list.clear()
        }
    }

}
