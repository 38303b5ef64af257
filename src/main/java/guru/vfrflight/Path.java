/*
 * Models a slash-separated path as a list of segments and resolves relative moves with cd, which
 * returns a new Path and leaves this one unchanged.
 */
package main.java.guru.vfrflight;

import java.util.Arrays;
import java.util.LinkedList;

public class Path {

    private static final String PATH_SEPARATOR = "/";
    private static final String PARENT_COMMAND = "..";
    private LinkedList<String> pathStructure = new LinkedList<String>();

    public Path(final String path) {
        // Splitting "/a/b" keeps a leading empty segment, so the list is ["", "a", "b"] and the
        // leading slash returns when the list is joined.
        pathStructure = explodePath(path);
    }

    public String getPath() {
        if (pathStructure.size() == 0) {
            return PATH_SEPARATOR;
        } else {
            String path = implodePath(pathStructure);
            // implodePath adds a separator after every segment, so the last one is trimmed: ["",
            // "a"] joins to "/a/" and returns "/a".
            return path.substring(0, path.length() - 1);
        }
    }
    
    public Path cd(final String newPath) {
        LinkedList<String> path = explodePath(newPath);
        LinkedList<String> resultPath = new LinkedList<String>(pathStructure);
        for (String el : path) {
            // Each ".." drops the last segment, so "/a/b/c/d" with "../x" becomes "/a/b/c/x"; on
            // an empty list removeLast throws NoSuchElementException.
            if(PARENT_COMMAND.equals(el)) {
                resultPath.removeLast();
            }
            else {
                resultPath.addLast(el);
            }
        }
        return new Path(implodePath(resultPath));
    }

    private static LinkedList<String> explodePath(final String path) {
        return new LinkedList<String>(Arrays.asList(path.split(PATH_SEPARATOR)));
    }

    private static String implodePath(final LinkedList<String> path) {
        StringBuilder sb = new StringBuilder();
        for (String el : path) {
            sb.append(el);
            sb.append(PATH_SEPARATOR);
        }

        return sb.toString();
    }
    
    //TEST
    public static void main(String args[]) {
        Path path = new Path("/a/b/c/d");
        System.out.println(path.cd("../x").getPath());
    }
}
