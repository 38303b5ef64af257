/*
 * Splits a list into tasksNum consecutive chunks and runs each chunk through a Callable from the
 * subclass on a fixed thread pool. It then joins the chunk results in chunk order. Each call to
 * process makes a new pool of Constants.NTHREDS threads and shuts it down after reading every
 * future. A chunk whose task fails or is interrupted is logged and left out of the result.
 */
package main.java.guru.vfrflight.core.multicore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import main.java.guru.vfrflight.bean.constants.Constants;

import org.apache.log4j.Logger;

public abstract class ListRunner<T>
{
	
	private static final Logger log = Logger.getLogger(ListRunner.class);
	
	private List<T> toProcessList;
	private int tasksNum;
	
	public ListRunner(List<T> toProcessList, int tasksNum)
	{
		this.toProcessList = toProcessList;
		this.tasksNum = tasksNum;
	}
	
	public List<T> process()
	{
		ExecutorService pool = Executors.newFixedThreadPool(Constants.NTHREDS);
		List<Future<List<T>>> futureTasks = new ArrayList<>(tasksNum);
		
		// Integer division fixes the chunk size before Math.round sees it; for example, 10 items
		// over 3 tasks give a size of 3 and chunks [0,3), [3,6) and [6,10). A tasksNum of zero
		// throws ArithmeticException here. With fewer items than tasks the size is 0, so only the
		// last chunk holds items.
		int groupSize = Math.round(toProcessList.size()/tasksNum);
		
		// Submits the first tasksNum - 1 chunks. With tasksNum 1 the loop does not run, and the
		// single final chunk covers the whole list.
		for (int i = 0; i <= tasksNum - 2; i++)
		{
			futureTasks.add(pool.submit(processChunk(toProcessList.subList(i*groupSize, i*groupSize + groupSize))));
		}
		// the last chunk also takes the remainder of the list
		futureTasks.add(pool.submit(processChunk(toProcessList.subList((tasksNum - 1)*groupSize, toProcessList.size()))));
		
		List<T> resultList = new ArrayList<>(toProcessList.size());
		
        // get blocks on each future in the order it was submitted, so the results keep chunk order
        // whichever thread finishes first.
        for (Future<List<T>> future : futureTasks)
        {
            try
            {
            	resultList.addAll(future.get());
            }
            catch (InterruptedException e)
            {
            	// Keep the interrupt status for the caller; this chunk's results are not added.
            	Thread.currentThread().interrupt();
            	log.error(e, e);
            }
			catch (ExecutionException e)
			{
				log.error(e, e);
			}
        }
        
		pool.shutdown();
		return resultList;
	}
	
	/**
	 * Receives a subList view of the input list; the list it returns is appended to the result.
	 */
	protected abstract Callable<List<T>> processChunk(final List<T> chunk); 
    
}
