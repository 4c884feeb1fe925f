// Stand-in for the image pipeline SDK's producer factory part (imported as pool.ProducerFactory): only named by the settings, no member is called.
package pool

interface ProducerFactory
