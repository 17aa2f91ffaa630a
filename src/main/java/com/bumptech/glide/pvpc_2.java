package com.bumptech.glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A directory-listing helper under an invented name (not a Glide class). */
public final class pvpc_2 {
    private pvpc_2() {
    }

    /** The entries of dir in the order the file system gives them; empty when dir is missing. */
    public static List<File> cvvccvcc(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(files));
    }
}
