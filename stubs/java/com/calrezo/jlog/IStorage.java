/* Stand-in for the jlog library's IStorage: where the Logger hands each formatted line when one is set. */
package com.calrezo.jlog;

public interface IStorage {
    void save(String line);
}
