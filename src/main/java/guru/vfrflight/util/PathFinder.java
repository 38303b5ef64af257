/*
 * Finds a route across a grid of cells, where area[y][x] is true for a blocked cell. doPathFinding
 * resets the shared visited grid and floods it from the destination with a recursive depth-first
 * search. That search, findPaths, writes each cell's recursion depth and stops expanding at the
 * start cell. doPathFinding then logs the grid and, if the start was reached, has getFinalPath
 * walk from the start to lower numbers until it hits the destination. startPos and endPos are set
 * only by doPathFinding, so findPaths and getFinalPath depend on it running first.
 */
package main.java.guru.vfrflight.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.java.guru.vfrflight.core.Position;

import org.apache.log4j.Logger;

public class PathFinder {

    private final static Logger log = Logger.getLogger(PathFinder.class);
    private static int NOT_VISITED = -1;

    private Map<Integer, List<Position>> paths;

    /**
     * Indexed [y][x]; true marks a wall the flood never enters. The width is taken from row 0, so
     * rows are expected to be of equal length.
     */
    private final boolean [][] area;
    /**
     * Same shape as area; holds NOT_VISITED or the depth at which findPaths first labelled the
     * cell, with the destination at 0.
     */
    private final int [][] visited;

    private int areaWidth;
    private int areaHeight;

    private Position startPos;
    private Position endPos;

    public PathFinder(boolean [][] area) {
        this.area = area;
        this.areaWidth = area[0].length;
        this.areaHeight = area.length;
        this.visited = new int[areaHeight][areaWidth];

        for (int y=0; y<areaHeight; y++) {
            for (int x=0; x<areaWidth; x++) {
                visited[y][x] = NOT_VISITED;
            }
        }
    }

    /**
     * The reset is needed because visited is reused between calls and findPaths skips any cell
     * already labelled. Returns the cells from fromPos to toPos inclusive, or null when the flood
     * never reached fromPos.
     */
    public List<Position> doPathFinding(Position fromPos, Position toPos) {
        getPaths().clear();
        for (int y=0; y<areaHeight; y++) {
            for (int x=0; x<areaWidth; x++) {
                visited[y][x] = NOT_VISITED;
            }
        }
        this.startPos = fromPos;
        this.endPos = toPos;
        findPaths(endPos, 0);
        for (int y=0; y<areaHeight; y++) {
            String s = "";
            for (int x=0; x<areaWidth; x++) {
                String vis = String.valueOf(visited[y][x]);
                // Pads one-character values such as 5 to " 5" so the logged rows line up; -1 and
                // two-digit depths are already two wide.
                if (vis.length() < 2) s+= " ";
                s += vis;
            }
            log.info(s);
        }

        if (isVisited(fromPos)) {
            return getFinalPath(fromPos);
        }
        return null;
    }

    public int getVisited(Position pos) {
    	return visited[pos.getY()][pos.getX()];
    }

    /**
     * Each step scans the 3x3 window around pos, clipped at the grid edges, and moves to the
     * labelled cell with the smallest number. Ties go to the first one found scanning rows top to
     * bottom, left to right. For example, at a cell labelled 5 with neighbours labelled 4 and 6,
     * it moves to the 4. The walk stops on endPos, labelled 0.
     */
    public List<Position> getFinalPath(Position pos) {
        List<Position> result = new ArrayList<Position>();
        result.add(pos);

        do {
        	int sx = pos.getX()-1; if (sx < 0) sx = 0;
        	int sy = pos.getY()-1; if (sy < 0) sy = 0;
        	int ex = pos.getX()+1; if (ex > areaWidth-1) ex = areaWidth-1;
        	int ey = pos.getY()+1; if (ey > areaHeight-1) ey = areaHeight-1;
            int min = Integer.MAX_VALUE;
            int minX = 0;
            int minY = 0;

            for(int y=sy; y<=ey; y++) {
            	for(int x=sx; x<=ex; x++) {
                    if (visited[y][x] != NOT_VISITED && visited[y][x] < min) {
                    	min = visited[y][x];
                        minX = x;
                        minY = y;
                    }
                }
            }
            pos = new Position(minX, minY);
            result.add(pos);
        } while (!pos.equals(endPos));

        return result;
    }

	/**
	 * Labels pos with num, then recurses into each free, unlabelled neighbour with num + 1: the
	 * four diagonals first, then up, left, down and right. A cell labelled by an earlier branch is
	 * not relabelled, so it keeps the depth of the first branch that reached it. startPos is
	 * labelled but never expanded.
	 */
	public void findPaths(Position pos, int num) {
	    visited[pos.getY()][pos.getX()] = num;

        if (!startPos.equals(pos)) {
        	if (pos.getX() > 0 && pos.getY() > 0) {
        		Position newPos = new Position(pos.getX() - 1, pos.getY() - 1);
                if (!isWall(newPos) && !isVisited(newPos)) findPaths(newPos, num + 1);
            }
            if (pos.getX() > 0 && pos.getY() < areaHeight-1) {
            	Position newPos = new Position(pos.getX() - 1, pos.getY() + 1);
                if (!isWall(newPos) && !isVisited(newPos)) findPaths(newPos, num + 1);
            }
            if (pos.getX() < areaWidth-1 && pos.getY() < areaHeight-1) {
            	Position newPos = new Position(pos.getX() + 1, pos.getY() + 1);
                if (!isWall(newPos) && !isVisited(newPos)) findPaths(newPos, num + 1);
            }
            if (pos.getX() < areaWidth-1 && pos.getY() > 0) {
            	Position newPos = new Position(pos.getX() + 1, pos.getY() - 1);
                if (!isWall(newPos) && !isVisited(newPos)) findPaths(newPos, num + 1);
            }
            if (pos.getY() > 0) {
            	Position newPos = new Position(pos.getX(), pos.getY() - 1);
                if (!isWall(newPos) && !isVisited(newPos)) findPaths(newPos, num + 1);
            }
            if (pos.getX() > 0) {
            	Position newPos = new Position(pos.getX() - 1, pos.getY());
                if (!isWall(newPos) && !isVisited(newPos)) findPaths(newPos, num + 1);
            }
            if (pos.getY() < areaHeight-1) {
            	Position newPos = new Position(pos.getX(), pos.getY() + 1);
                if (!isWall(newPos) && !isVisited(newPos)) findPaths(newPos, num + 1);
            }
            if (pos.getX() < areaWidth-1) {
            	Position newPos = new Position(pos.getX() + 1, pos.getY());
                if (!isWall(newPos) && !isVisited(newPos)) findPaths(newPos, num + 1);
            }
        }
    }

    public boolean isWall(Position pos) {
        return area[pos.getY()][pos.getX()];
    }

    public boolean isVisited(Position pos) {
        return visited[pos.getY()][pos.getX()] != NOT_VISITED;
    }

    /**
     * Runs the search on a fixed 5x5 grid from (0,0) to the free cell (4,1) and logs each path
     * cell or NO PATH.
     */
    public static void test() {
    	boolean [][] area = new boolean[][] {
    			{false,	false,	false,	false,	false},
    			{false,	true,	false,	true,	false},
    			{false,	false,	false,	true,	true},
    			{true,	false,	true,	true,	false},
    			{false,	false,	false,	false,	false}};

    	PathFinder pathFinder = new PathFinder(area);

    	List<Position> path = pathFinder.doPathFinding(new Position(0, 0), new Position (4, 1));
    	if (path != null) {
	    	for (int i=0; i<path.size(); i++) {
	    		log.info(path.get(i));
	    	}
    	} else {
    		log.info("NO PATH");
    	}
    }

	/**
	 * Created lazily so doPathFinding can clear it even if setPaths was never called.
	 */
	public Map<Integer, List<Position>> getPaths() {
		if (paths == null) {
			paths = new HashMap<Integer, List<Position>>();
		}
		return paths;
	}

	public void setPaths(Map<Integer, List<Position>> paths) {
		this.paths = paths;
	}

	public boolean[][] getArea() {
		return area;
	}

}
